/*
 * Hands out HTTP service proxies built by HttpClient against one fixed base address, creating each
 * service class once and reusing it from a static map on later calls.
 */
package com.belvaren.dining.net;

import com.belvaren.dining.api.BaseHttpService;

import java.util.HashMap;
import java.util.Map;

public class Factory {
    private static Map<Class,Object> sMService =new HashMap<>();

    /**
     * 获取相应的service
     */
    public static BaseHttpService  provideHttpService(){
        return providesService(BaseHttpService.class);

    }
    /**
     * Double-checked lookup: the second get inside the lock on the class object stops two threads
     * that both missed from each building a service.
     */
    private static <T> T providesService(Class serviceClass) {
        T result = (T) sMService.get(serviceClass);
        if(result == null){
            synchronized (serviceClass){
                result = (T) sMService.get(serviceClass);
                if(result == null){
                    result = HttpClient.getIns("http://news-api.example//jhxt/")
                            .createService(serviceClass);
                    sMService.put(serviceClass , result);
                }
            }
        }
        return result;
    }

}
