/*
 * Fills annotated fields of an object from a parameter map by reflection. inject accepts only
 * objects whose class carries Injectable and walks every declared field of that class and its
 * superclasses. It hands each InjectKey field to FieldSetter, using either the annotation's key or
 * a key derived from the field name. recreateIfNeeded separately swaps a RequestModel for a
 * freshly constructed instance when its Injectable value differs from an expected tag. A shared
 * instance is obtained through getInstance.
 */
package com.bytedance.sdk.component.inject;

import android.text.TextUtils;

import com.bytedance.sdk.component.scene.annotation.InjectKey;
import com.bytedance.sdk.component.scene.annotation.Injectable;
import com.bytedance.sdk.component.scene.reflect.field.FieldSetter;
import com.bytedance.sdk.component.scene.request.model.RequestModel;
import com.bytedance.sdk.component.url.StringUtils;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AnnotationInjector extends AdCheckUtil {

    private AnnotationInjector() {
        // Private constructor to prevent instantiation from outside the class
    }

    /**
     * 通过单例模式获取类的实例。
     * 此方法采用双重检查锁定机制，确保在多线程环境下仍能保证单例的唯一性。
     *
     * @return AnnotationInjector的单例实例
     */
    public static AnnotationInjector getInstance() {
        // 首先检查实例是否已存在，避免不必要的同步开销
        if (instance != null) {
            return instance;
        }

        // 实例不存在时，进入同步代码块
        synchronized (AnnotationInjector.class) {
            // 再次检查实例是否存在，这是实现双重检查锁定的关键
            if (instance != null) {
                return instance;
            }

            // 创建实例并返回
            instance = new AnnotationInjector();
            return instance;
        }
    }

    /**
     * Returns the input unchanged when the class lacks Injectable, when the value matches, or when
     * anything throws, such as on a null model or a missing accessible no-arg constructor.
     * Otherwise it returns a new default-constructed instance of the same class, which carries
     * none of the old model's field values.
     */
    public RequestModel recreateIfNeeded(RequestModel model) {
        try {
            Class<?> clazz = model.getClass();

            if (!clazz.isAnnotationPresent(Injectable.class)) {
                return model;
            }

            Injectable annotation = clazz.getAnnotation(Injectable.class);

            // 注解值与预设值不一致时，创建一个新实例
            String type = decrypt_string.decrypt(new int[]{46596, 87, 77, 74, 67, 72, 65, 80, 75, 74});
            if (!type.equals(annotation.value())) {
                return (RequestModel) clazz.newInstance();
            }

        } catch (Throwable ignored) {
        }

        return model;
    }

    /**
     * 通过解析特定的注解，将值注入到对象中。
     *
     * @param obj    需要注入值的对象。该对象应带有{@code @Injectable}注解。
     * @param params 包含键值对的映射，这些键值对将被注入到对象中。
     */
    public void inject(Object obj, Map<String, Object> params) {
        // 检查对象是否为null
        if (obj == null) {
            return;
        }

        // 获取对象的类
        final Class<?> objClass = obj.getClass();

        // 检查类是否带有Injectable注解
        if (!objClass.isAnnotationPresent(Injectable.class)) {
            // Only the runtime class is checked, so InjectKey fields are ignored when that class
            // lacks Injectable.
            return;
        }

        // 注入字段
        injectFields(obj, params, objClass);
    }

    /**
     * 注入字段值到对象中，基于字段上的InjectKey注解。
     *
     * @param obj    需要注入字段值的对象。
     * @param params 包含字段键值对的Map，用于注入。
     * @param cls    对象的类。
     */
    private static void injectFields(Object obj, Map<String, Object> params, final Class<?> cls) {
        // 遍历对象的所有字段
        for (final Field field : AnnotationInjector.getAllFields(cls)) {
            // Fields arrive subclass first, then each superclass up to but not including Object,
            // so a field hidden by a same-named subclass field is still visited and set on its
            // own.
            if (field == null) {
                continue;
            }

            // 检查字段是否带有InjectKey注解
            if (!field.isAnnotationPresent(InjectKey.class)) {
                continue;
            }

            // 获取字段上的InjectKey注解
            final InjectKey annotation = field.getAnnotation(InjectKey.class);
            if (annotation == null) {
                continue;
            }

            // 使字段可访问
            field.setAccessible(true);

            // 获取InjectKey注解中的键字符串
            String keyString = annotation.value();
            // An empty key falls back to the field name minus its first character, in snake case:
            // mUserId becomes UserId and then user_id.
            if (TextUtils.isEmpty(keyString)) {
                // 如果键字符串为空，则使用去掉首字符并转为蛇形命名的字段名作为键
                keyString = StringUtils.toSnakeCaseTrimmed(field.getName(), true);
            }

            // 如果键字符串不为空，则设置字段值
            if (!TextUtils.isEmpty(keyString)) {
                // FieldSetter receives the whole parameter map together with the resolved key.
                FieldSetter.setField(obj, params, field, keyString);
            }
        }
    }

    /**
     * 获取指定类及其所有父类的字段。
     *
     * @param clazz 目标类，通过此类及其父类递归查找字段。
     * @return 返回的字段数组，包含了目标类及其所有父类的字段。
     */
    public static Field[] getAllFields(Class<?> clazz) {
        // 用于存储所有字段的列表
        final List<Field> fields = new ArrayList<>();

        // 循环遍历类及其父类，直到Object类
        while (clazz != null && clazz != Object.class) {
            // 将当前类的字段添加到总列表中
            fields.addAll(new ArrayList<>(Arrays.asList(clazz.getDeclaredFields())));
            // 获取当前类的父类
            clazz = clazz.getSuperclass();
        }

        // 返回包含所有字段的数组
        return fields.toArray(new Field[fields.size()]);
    }
}
