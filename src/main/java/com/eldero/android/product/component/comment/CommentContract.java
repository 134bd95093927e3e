package com.eldero.android.product.component.comment;

import com.eldero.android.complat.base.IView;

import java.util.List;

/**
 * 评论列表
 */
public class CommentContract {
    /**
     * Callbacks from the presenter. showRefreshNoData and showMoreNoData must end the matching
     * refresh or load-more state in the list.
     */
    public interface View extends IView {
        /**
         * 刷新评论列表数据
         * @param list
         */
        void showRefreshList(List<CommentBean> list);

        /**
         * 加载更多评论列表数据
         * @param list
         */
        void showMoreList(List<CommentBean> list);

        /**
         * 没有下拉刷新更多数据
         */
        void showRefreshNoData();

        /**
         * 没有加载更多数据
         */
        void showMoreNoData();

        /**
         * 提交评论结果
         * @param message
         * @param state
         */
        void refreshComment(String message, boolean state);

        /**
         * 刷新点赞
         * @param position
         */
        void refreshParise(int position);
    }

    /**
     * Refresh loads the first page. requestMoreList continues after the commentid of the last
     * shown comment. Submit and praise results come back through refreshComment and refreshParise.
     */
    public interface Presenter {
        /**
         * 获取最新评论(下拉刷新)
         * @param titleid -> title
         * @param resourceid -> resourceid
         * @param ctype c类型区别(投诉，评论)
         */
        void requestRefreshList(String titleid, String resourceid, String ctype);

        /**
         * 上拉加载更多评论
         * @param titleid -> title
         * @param resourceid -> resourceid
         * @param commentid 最后一条的ID
         * @param ctype c类型区别(投诉，评论)
         */
        void requestMoreList(String titleid, String resourceid, String commentid, String ctype);

        /**
         * 提交评论信息
         * @param titleid -> title
         * @param resourceid -> resourceid
         * @param content -> 评论内容
         * @param userId -> 评论的用户ID
         * @param ctype c类型区别(投诉，评论)
         */
        void submitCommnet(String titleid, String resourceid, String content, String userId, String ctype);

        /**
         * 点赞
         * @param pid -> 被点赞的ID
         * @param openid -> 点赞人员
         * @param ptype -> 点赞类型
         * @param position -> 点赞的位置
         */
        void requestParise(String pid, String openid, int ptype, int position);
    }
}
