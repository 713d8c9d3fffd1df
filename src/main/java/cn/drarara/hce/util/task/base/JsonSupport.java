/*
 * Gives task classes fastjson parsing helpers that never throw. Each returns null when the input
 * is blank by StringUtils.isBlank, or when parsing fails after printing the stack trace, so
 * callers must check for null.
 */
package cn.drarara.hce.util.task.base;

import cn.drarara.hce.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class JsonSupport {

    /**
     * TypeReference keeps generic type arguments, such as a List or Map of a model, which a plain
     * Class object cannot carry.
     */
    protected <T> T json4Obj(String json, TypeReference<T> t) {
        T obj = null;
        if (!StringUtils.isBlank(json)) {
            try {
                obj = JSON.parseObject(json, t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    protected <T> T json4Obj(String json, Class<T> cls) {
        T obj = null;
        if (!StringUtils.isBlank(json)) {
            try {
                obj = JSONObject.parseObject(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    protected <T> List<T> json4Objs(String json, Class<T> cls) {
        List<T> list = null;
        if (!StringUtils.isBlank(json)) {
            try {
                list = JSONArray.parseArray(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
