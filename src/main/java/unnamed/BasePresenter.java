package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the attached view for a presenter's subclasses, which reach it through getView().
 * Answers often arrive after the screen has gone: once the view is detached, getView() returns a
 * stand-in with the view's contracts that ignores every call, so a late answer does nothing.
 */
public abstract class BasePresenter<V extends BaseView> implements MvpPresenter<V> {
    private V view;
    /** The view contracts of the last attached view, for the stand-in. */
    private Class<?>[] viewContracts;
    private V detachedView;

    @Override
    public void attachView(V view) {
        this.view = view;
        if (view != null) {
            viewContracts = findContracts(view.getClass());
            detachedView = null;
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The attached view; after detachView, a stand-in that ignores calls (null if no view was ever
     * attached).
     */
    @SuppressWarnings("unchecked")
    public V getView() {
        if (view != null) {
            return view;
        }
        if (detachedView == null && viewContracts != null && viewContracts.length > 0) {
            detachedView = (V) Proxy.newProxyInstance(BasePresenter.class.getClassLoader(), viewContracts,
                    new IgnoringHandler());
        }
        return detachedView;
    }

    /**
     * The public interfaces extending BaseView that the view's class and its superclasses
     * implement.
     */
    private static Class<?>[] findContracts(Class<?> type) {
        Set<Class<?>> contracts = new LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> contract : c.getInterfaces()) {
                if (BaseView.class.isAssignableFrom(contract) && Modifier.isPublic(contract.getModifiers())) {
                    contracts.add(contract);
                }
            }
        }
        return contracts.toArray(new Class<?>[0]);
    }

    private static class IgnoringHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "equals":
                    return args != null && args.length == 1 && proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "DetachedView";
                default:
                    return defaultValue(method.getReturnType());
            }
        }

        private static Object defaultValue(Class<?> type) {
            if (!type.isPrimitive() || type == void.class) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == char.class) {
                return (char) 0;
            }
            if (type == byte.class) {
                return (byte) 0;
            }
            if (type == short.class) {
                return (short) 0;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == float.class) {
                return 0f;
            }
            return 0d;
        }
    }
}
