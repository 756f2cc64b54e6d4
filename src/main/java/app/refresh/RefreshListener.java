/*
 * Callbacks for refresh and load-more on a TwinklingRefreshLayout. Pulling and releasing report a
 * drag fraction, the Begin variants receive the layout, and the finish callbacks signal
 * completion, so an implementer must handle all ten methods.
 */
package app.refresh;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public interface RefreshListener {

    void onRefresh();

    void onRefreshBegin(TwinklingRefreshLayout twinklingRefreshLayout);

    void onPullingDown(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

    void onLoadMore();

    void onLoadMoreBegin(TwinklingRefreshLayout twinklingRefreshLayout);

    void onPullingUp(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

    void onFinishRefresh();

    void onReleasingDown(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

    void onFinishLoadMore();

    void onReleasingUp(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

}
