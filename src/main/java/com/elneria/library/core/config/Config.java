package com.elneria.library.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用配置注解, read from the Application class by {@link Configuration#buildConfig}.
 * <p>
 * Paths may use the placeholders $sdcard (external storage root), $global (the resolved
 * globalBasePath) and $pkgname (the package name).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {

    /**
     * 全局根目录
     */
    String globalBasePath();

    /**
     * 应用公共目录
     */
    String publicBasePath();

    /**
     * 请求签名方式
     */
    int sign() default 0;
}
