/*
 * Defines permission name strings as constants, read as Manifest.permission fields.
 */
package com.ixtevan.sjkd.xk;

/**
 * 权限声明
 */
public final class Manifest {
    public static final class permission {
        public static final String MM_MESSAGE="com.ixtevan.sjkd.xk.permission.MM_MESSAGE";
        public static final String MMOAUTH_CALLBACK="com.ixtevan.sjkd.xk.permission.MMOAUTH_CALLBACK";
        /**
         * Unlike the two above, this name does not start with this package's prefix.
         */
        public static final String xk="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.saida.sjkd.xk";
    };
};
