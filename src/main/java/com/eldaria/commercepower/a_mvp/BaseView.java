/*
 * View contract for presenters: a view only needs to expose its Android Context.
 */
package com.eldaria.commercepower.a_mvp;

import android.content.Context;

public interface BaseView {
    Context getContext();
}
