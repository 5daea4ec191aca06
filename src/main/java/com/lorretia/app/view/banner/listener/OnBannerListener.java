package com.lorretia.app.view.banner.listener;

/**
 * A tap on a banner page, with that page's data and its position in the data list.
 */
public interface OnBannerListener<T> {

    void OnBannerClick(T data, int position);

}
