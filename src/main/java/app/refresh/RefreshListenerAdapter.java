/*
 * Redeclares every RefreshListener method as abstract, so it gives no default behaviour. A
 * subclass must still implement all ten callbacks, and the class only offers a named base type to
 * extend.
 */
package app.refresh;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 刷新事件监听适配器
 */
public abstract class RefreshListenerAdapter implements RefreshListener {

    /**
     * Each override below only restates the interface signature with no body, so no callback can
     * be left out by a subclass.
     */
    @Override
    public abstract void onRefresh();

    @Override
    public abstract void onRefreshBegin(TwinklingRefreshLayout twinklingRefreshLayout);

    @Override
    public abstract void onPullingDown(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

    @Override
    public abstract void onLoadMore();

    @Override
    public abstract void onLoadMoreBegin(TwinklingRefreshLayout twinklingRefreshLayout);

    @Override
    public abstract void onPullingUp(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

    @Override
    public abstract void onFinishRefresh();

    @Override
    public abstract void onReleasingDown(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

    @Override
    public abstract void onFinishLoadMore();

    @Override
    public abstract void onReleasingUp(TwinklingRefreshLayout twinklingRefreshLayout, float fraction);

}
