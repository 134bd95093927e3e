/*
 * Connects the article screen to the network and local models. It fetches the article, parses it
 * and hands the built HTML to the view. It also fetches praise and comment counts, sends a praise,
 * and checks, adds or removes a favorite. Each network call runs until the fragment's DESTROY
 * event. Each view call is guarded by a null check, since the view may be gone when a callback
 * arrives.
 */
package com.eldero.android.product.component.article;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseModel;
import com.eldero.android.product.component.praise.PariseNumBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
public class ArticlePresenter extends BasePresenter<ArticleContract.View, FragmentEvent> implements ArticleContract.Presenter {

    private ArticleModel mArticleModel = new ArticleModel();
    private FavoriteModel mFavoriteModel = new FavoriteModel();
    private PariseModel mPariseModel = new PariseModel();


    @Override
    public void requestArticle(InfoBean infoEntity) {

        // requestArticle also stores the passed item in mArticleModel, which getContent below
        // needs to choose the page layout.
        mArticleModel.requestArticle(infoEntity).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                //解析文章内容
                ArticleParser articleParser = new ArticleParser();
                ArticleEntity articleEntity = articleParser.parserContent(bean);
                String content = articleEntity.getContent();
                // Empty content marks a failure, either an error response carrying modecode or a
                // body that could not be parsed. The toast then shows the parser's message, which
                // stays unset when parsing itself failed.
                if (content == null || "".equals(content)) {
                    //为空
                    if (getView() != null) {
                        getView().showEmptyView();
                        //显示错误提示
                        getView().toastMessage(articleEntity.getMessage());
                    }
                } else {
                    //拼接最终需要展示的html
                    String article = mArticleModel.getContent(content, articleEntity);
                    if (getView() != null) {
                        getView().showArticle(articleEntity, article);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getView() != null) {
                    getView().toastMessage(message);
                }
            }
        });
    }

    @Override
    public void queryIsCollection(String resourceId) {
        if (getView() != null) {
            getView().showCollectBtn(mFavoriteModel.isCollection(resourceId));
        }
    }

    @Override
    public void collectInfo(InfoBean mInfoEntity) {
        mFavoriteModel.insertCollection(mInfoEntity);
    }

    @Override
    public void cancleCollection(String resourceId) {
        mFavoriteModel.deleteCollection(resourceId);
    }

    @Override
    public void requestNum(String titleId, String resourceId, final int type) {
        // type is sent as its decimal string, for example 2 becomes "2".
        mPariseModel.requestNums(titleId, resourceId, String.valueOf(type)).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                PariseNumBean numsBean = new Gson().fromJson(bean, PariseNumBean.class);
                if (getView() != null) {
                    getView().showNum(numsBean);
                }
                String commentnum = numsBean.getCommentnum();
                // The comment count is passed on only when it is non-empty and not "0", so a zero
                // count leaves the view's comment count untouched.
                if (!StringUtils.isEmpty(commentnum) && !"0".equals(commentnum) && getView() != null) {
                    getView().showCommentNum(commentnum);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                //点赞数量获取失败不做处理
            }
        });
    }

    @Override
    public void requestParise(String titleId, String resourceId, final int type) {
        mPariseModel.requestParise(titleId, resourceId, String.valueOf(type)).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                try {
                    JSONObject jsonObject = new JSONObject(bean);
                    // A missing result key defaults to "false", so only an exact "true" marks the
                    // praise as done; any other value is ignored without notice.
                    String result = jsonObject.optString("result", "false");
                    if ("true".equals(result) && getView() != null) {
                        getView().showParise();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Unlike the count request, a failed praise tells the user with a short toast.
                ToastUtils.showShort("点赞失败");
            }
        });
    }
}
