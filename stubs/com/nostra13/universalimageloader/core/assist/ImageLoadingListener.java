// Stand-in for Universal Image Loader's older ImageLoadingListener name (core.assist, before 1.9):
// the served core.listener.ImageLoadingListener under that name.
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
