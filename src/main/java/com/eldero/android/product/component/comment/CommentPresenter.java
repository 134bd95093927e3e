/*
 * Connects the comment screen to the server. Each call builds a request through CommentModel or
 * PariseModel, executes it bound to the screen lifecycle until ActivityEvent.DESTROY, and turns
 * the JSON reply into one call on the view. List replies are read from an infolist array into
 * CommentBean objects with Gson. Praise and submit replies are read from their result, message and
 * autoaudit fields. Every callback checks getView() for null before using it.
 */
package com.eldero.android.product.component.comment;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.praise.PariseModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPresenter extends BasePresenter<CommentContract.View, ActivityEvent> implements CommentContract.Presenter {
    private CommentModel mCommentModel;
    private PariseModel mPariseModel;

    public CommentPresenter() {
        mCommentModel = new CommentModel();
        mPariseModel = new PariseModel();
    }

    @Override
    public void requestRefreshList(String titleid, String resourceid, String ctype) {
        // An empty commentid with type "0" requests the first page.
        mCommentModel.requestCommentList(titleid, resourceid, "", ctype, "0").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    ArrayList<CommentBean> list = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    // A missing infolist gives null, which the loop condition treats as zero
                    // entries, so the view gets showRefreshNoData.
                    JSONArray array = object.optJSONArray("infolist");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(gson.fromJson(array.optJSONObject(i).toString(), CommentBean.class));
                    }
                    if (list.size() > 0) {
                        if (getView() != null) {
                            getView().showRefreshList(list);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showRefreshNoData();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the view receives no callback at all for
                    // this response.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failure switches to the no-data state and also shows the message passed to
                // onFail.
                if (getView() != null) {
                    getView().showRefreshNoData();
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void requestMoreList(String titleid, String resourceid, String commentid, String ctype) {
        // type "1" with the given commentid requests the next page relative to that comment.
        mCommentModel.requestCommentList(titleid, resourceid, commentid, ctype, "1").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    ArrayList<CommentBean> list = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.optJSONArray("infolist");
                    // Entries are converted one at a time, so an entry that is not an object
                    // throws inside the try and the whole page is dropped.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(gson.fromJson(array.optJSONObject(i).toString(), CommentBean.class));
                    }
                    if (list.size() > 0) {
                        if (getView() != null) {
                            getView().showMoreList(list);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMoreNoData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Unlike a refresh, a failed load-more shows no message, only showMoreNoData, the
                // same call made for an empty page.
                if (getView() != null) {
                    getView().showMoreNoData();
                }
            }
        });
    }

    @Override
    public void requestParise(String resourceid, String commentid, int type, final int index) {
        // type is sent as its decimal text. index is used only in the success callback, to tell
        // the view which row to update.
        mPariseModel.requestParise(resourceid, commentid, String.valueOf(type)).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.optString("result", "");
                    String message = object.optString("message", "");
                    // Only the exact strings "true" and "false" lead to a view call; a missing or
                    // other result is ignored.
                    if ("true".equals(result)) {
                        if (getView() != null) {
                            getView().refreshParise(index);
                        }
                    } else if ("false".equals(result)) {
                        if (getView() != null) {
                            getView().toastMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // Only JSON parse errors are caught here, unlike the list callbacks, which
                    // catch any Exception.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }
        });
    }

    @Override
    public void submitCommnet(String titleid, String resourceid, String context, String address, String ctype) {
        // This presenter always sends lgname as an empty string.
        mCommentModel.requestComment(titleid, resourceid, context, address, "", ctype).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.optString("result", "");
                    if ("true".equals(result)) {
                        String autoaudit = object.optString("autoaudit", "");
                        // autoaudit "true" reports plain success with flag true, and "false"
                        // reports success pending review with flag false. Any other value makes no
                        // view call.
                        if ("true".equals(autoaudit)) {
                            if (getView() != null) {
                                getView().refreshComment("评论成功", true);
                            }
                        } else if ("false".equals(autoaudit)) {
                            if (getView() != null) {
                                getView().refreshComment("评论成功，待审核", false);
                            }
                        }
                    } else {
                        // On any result other than "true", the server's message is shown, or an
                        // empty string if it is absent.
                        String message = object.optString("message", "");
                        if (getView() != null) {
                            getView().toastMessage(message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }
        });
    }

}
