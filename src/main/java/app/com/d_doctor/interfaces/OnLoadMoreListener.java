/*
 * Single no-argument callback a caller invokes to ask for more content.
 */
package app.com.d_doctor.interfaces;

public interface OnLoadMoreListener {
   void onLoadMore();
}
