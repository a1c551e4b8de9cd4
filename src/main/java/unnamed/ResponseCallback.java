package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of an HttpClient call, on the main thread: the answer's "resp" parsed as T when retcode
 * is 0, its retcode and msg otherwise, and -1 with the reason when the call or the parse failed.
 * T is read from the subclass's type argument, so create it as an anonymous subclass
 * ({@code new ResponseCallback<Bean>() {...}}).
 * <p>
 * Override onResponse/onError, or onSuccess/onFailure, which they pass on to.
 */
public abstract class ResponseCallback<T> {

    public void onResponse(T data) {
        onSuccess(data);
    }

    public void onError(int code, String error) {
        onFailure(code, error);
    }

    public void onSuccess(T data) {
    }

    public void onFailure(int code, String msg) {
    }

    /**
     * The type "resp" is parsed as: T of the nearest generic superclass, Object when none names it.
     */
    Type getDataType() {
        Class<?> cls = getClass();
        while (cls != null && cls != ResponseCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == ResponseCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
