/*
 * Defines the view that renders article HTML and the presenter that requests it by resource id.
 */
package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.base.IView;

public class SingleInfoContract {

    public interface View extends IView {
        void showArticle(String content);
    }

    public interface Presenter{
        void requestArticle(String resourceid);
    }
}
