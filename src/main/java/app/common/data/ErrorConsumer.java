/*
 * Shared RxJava Consumer for error paths: accept casts the value to Throwable and does nothing
 * more.
 */
package app.common.data;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {}

    // 忽略错误
    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
    }
}
