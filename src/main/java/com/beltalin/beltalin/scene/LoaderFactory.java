/*
 * Creates ILoader implementations by reflection on first request and keeps one instance per class
 * in a static map, so later requests for the same class return the same object.
 */
package com.beltalin.beltalin.scene;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：采用简单工厂+反射+Map的形式来控制图片加载器实例的创建；
 * 每个加载器类只创建一份实例，按Class缓存在map中。
 */
public class LoaderFactory {

    //映射表，以ILoader实现类的Class为键，每个实现类只存一份实例
    public static Map<Class, ILoader> map = new LinkedHashMap<>();

    /**
     * 按需根据Class取出实例，如果没有，执行反射初始化
     * @param c
     * @return
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static ILoader getLoader(Class<? extends ILoader> c) throws InstantiationException, IllegalAccessException {
        ILoader loader = map.get(c);
        // Needs a no-argument constructor the caller can access; otherwise newInstance throws one
        // of the declared exceptions.
        if (loader == null) {
            //反射
            ILoader l = c.newInstance();
            regit(l);
        }
        // Reads the instance back from the map; regit keys by getClass(), which equals c here.
        return map.get(c);
    }

    /**
     * 注册一个实例到map中来
     *
     * @param <T>
     * @param loader
     */
    private static <T extends ILoader> void regit(T loader) {
        map.put(loader.getClass(), loader);
    }

    /**
     * 取出所有实例
     * @return
     */
    public static Collection<ILoader> getAll(){
        return map.values();
    }

}
