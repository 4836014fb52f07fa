/*
 * Reflection helpers. One builds an HttpResponseHandler through its public (Object, Class, String)
 * constructor and passes any failure to the caller. The others find a method by name and exact
 * parameter types in an object's class chain below Object, open it with setAccessible and call it,
 * logging and swallowing exceptions.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.util.Log;

import com.zalbetro.sdk.juefengsdk.services.http.HttpResponseHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * 动态创建HttpResponseHandler
     *
     * @param caller           创建HttpResponseHandler的对象
     * @param clazzParser      用于对接口返回数据返回
     * @param interfaceContext 网络请求的接口
     * @return HttpResponseHandler对象
     */
    public static HttpResponseHandler constructHttpResponse(Object caller, Class<?> clazzParser, String interfaceContext)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // getConstructor sees only public constructors whose parameter types match exactly; if
        // none exists, NoSuchMethodException reaches the caller.
        return HttpResponseHandler.class.getConstructor(new Class[]{Object.class, Class.class, String.class}).newInstance(new Object[]{caller, clazzParser, interfaceContext});

    }

    private static Method getDeclaredMethod(Object o, String methodName, Class<?>... paramClazzes) {
        Class<?> clazz = o.getClass();
        Method method = null;
        // Starts at the runtime class and climbs through superclasses, so the nearest declaration
        // wins; a method declared only on Object is never found.
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodName, paramClazzes);
                return method;
            } catch (Exception e) {
                // 当前类没有该方法，继续查找父类
            }
            clazz = clazz.getSuperclass();
        }
        // NoSuchMethodError is an Error, so the catch (Exception) blocks in the invokeMethod
        // overloads do not catch it, and it reaches their callers.
        throw new NoSuchMethodError(methodName);
    }

    public static void invokeMethod(Object o, String methodName) {
        try {
            Method method = getDeclaredMethod(o, methodName);
            method.setAccessible(true);
            method.invoke(o);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null before it is
            // logged.
            Log.e(o.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    /**
     * 调用没有返回值的方法
     *
     * @param o   要调用的哪个对象
     * @param arg 方法中传递的参数
     */
    public static void invokeMethod(Object o, String methodName, Object arg, Class<?> paramType) {
        try {
            // paramType must equal the declared type exactly; for example, a method declared with
            // an Object parameter is not found when String.class is given.
            Method method = getDeclaredMethod(o, methodName, paramType);
            method.setAccessible(true);
            method.invoke(o, arg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(o.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    /**
     * 调用没有返回值的方法
     *
     * @param o     要调用的哪个对象
     * @param arg1  方法中传递的参数1
     * @param arg2  方法中传递的参数2
     * @param clazz 方法中传递的参数类型
     */
    public static void invokeMethod(Object o, String methodName, Object arg1, Object arg2, Class<?>... clazz) {
        try {
            // clazz must list both parameter types in order, since invoke passes exactly arg1 and
            // arg2.
            Method method = getDeclaredMethod(o, methodName, clazz);
            method.setAccessible(true);
            method.invoke(o, arg1, arg2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(o.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }
}
