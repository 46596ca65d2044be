package app.common.data;

import d.a.s.c_2;

public final class ErrorConsumer implements c_2 {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {}

    // 忽略错误
    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
    }
}
