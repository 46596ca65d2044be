// Stand-in for TakePhoto (org.devio.takephoto, com.jph.takephoto:takephoto_library), which no
// registry here serves. A held TakePhoto call (proxy, method, arguments), replayed once the
// permissions it needs are granted.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/**
 * One intercepted call on the TakePhoto proxy.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
