package com.meituan.robust;

/**
 * 回滚管理
 */
public class RollbackManager {
    private RollbackListener listener;

    public static RollbackManager getInstance() {
        return RollbackManagerHolder.INSTANCE;
    }

    /**
     * Holder class defers creating the instance until getInstance first runs; class initialization
     * makes that creation thread-safe.
     */
    private static class RollbackManagerHolder {
        private static final RollbackManager INSTANCE = new RollbackManager();
    }

    private RollbackManager() {
    }

    /**
     * 设置监听
     *
     * @param listener listener
     */
    public void setRollbackListener(RollbackListener listener) {
        this.listener = listener;
    }

    /**
     * 是否回滚
     *
     * @param key key
     * @return 监听返回的结果, 未设置监听时为 false
     */
    public boolean getRollback(String key) {
        // Read once so the null check and the call see the same listener, even if another thread
        // replaces it meanwhile.
        RollbackListener listener = this.listener;
        return listener != null && listener.getRollback(key);
    }

    /**
     * 发生异常时通知监听
     *
     * @param key     key
     * @param message message
     * @param e       e
     */
    public void notifyOnException(String key, String message, Throwable e) {
        RollbackListener listener = this.listener;
        if (listener != null) {
            listener.onRollback(key, message, e);
        }
    }
}
