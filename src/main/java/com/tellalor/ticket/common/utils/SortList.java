/*
 * Sorts a list in place by calling a named no-argument getter on each element through reflection
 * and comparing the results' string forms. Passing "desc" reverses the order; any other value,
 * null included, sorts ascending.
 */
package com.tellalor.ticket.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class SortList<E> {

    public void Sort(List<E> list, final String method, final String sort) {
        // 一个泛型参数为实体bean的比较器
        Collections.sort(list, (Object a, Object b) -> {

            int ret = 0;
            Type sType = getClass().getGenericSuperclass();
            Type[] generics = ((ParameterizedType) sType).getActualTypeArguments();
            Class c = (Class) (generics[0]);
            try {
                // 得到Method对象，即getXXX方法
                Method m1 = a.getClass().getMethod(method);
                Method m2 = b.getClass().getMethod(method);
                // 注意invoke方法 1是操作对象 2是参数
                if ("desc".equals(sort)) {// 由大到小排序
                    // Values are compared as strings, so numbers sort by text: "10" comes before
                    // "9" ascending.
                    ret = m2.invoke(b).toString().compareTo(m1.invoke(a).toString());
                } else {// 由小到大排序
                    ret = m1.invoke(a).toString().compareTo(m2.invoke(b).toString());
                }
            } catch (NoSuchMethodException ne) {
                // On a reflection failure the exception is printed and ret stays 0, so that pair
                // is treated as equal.
                System.out.println(ne);
            } catch (IllegalAccessException ie) {
                System.out.println(ie);
            } catch (InvocationTargetException it) {
                System.out.println(it);
            }
            return ret;
        });

    }
}
