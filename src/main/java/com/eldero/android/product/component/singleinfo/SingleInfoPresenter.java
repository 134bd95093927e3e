/*
 * Executes the article request. A successful response becomes either a full HTML page for the view
 * or an empty state with the server's message, and a failure message is shown as a toast.
 */
package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.article.ArticleEntity;
import com.eldero.android.product.component.article.ArticleParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class SingleInfoPresenter extends BasePresenter<SingleInfoContract.View,FragmentEvent> implements SingleInfoContract.Presenter{

    private SingleInfoModel mSingleInfoModel = new SingleInfoModel();

    @Override
    public void requestArticle(String resourceid) {
        // The request is executed against the presenter's lifecycle, with FragmentEvent.DESTROY as
        // the end event.
        mSingleInfoModel.requestArticle(resourceid)
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ArticleParser parser = new ArticleParser();
                        ArticleEntity articleEntity = parser.parserContent(response);
                        String contentData = articleEntity.getContent();
                        // Null or empty content counts as no article: the view shows its empty
                        // state and toasts the message parsed from the response.
                        if(null != contentData && !"".equals(contentData)){
                            String content = mSingleInfoModel.getContent(contentData, articleEntity);
                            // The view is checked for null in every callback because the response
                            // can arrive after the view has detached.
                            if(null != getView()){
                                getView().showArticle(content);
                            }
                        }else{
                            if(null != getView()){
                                getView().showEmptyView();
                                getView().toastMessage(articleEntity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int reason, String msg) {
                        if(null != getView()) getView().toastMessage(msg);
                    }
                });
    }
}
