/*
 * Holds process-wide on/off flags as public static fields, each starting false.
 */
package com.privinex.banjubaowy.utils;

/**
 * APP配置类
 *
 */
public class Config {

    public static Boolean imgShow = false;
    public static Boolean experienceCall = false;
    public static Boolean videoAdHidden = false;
    
}
