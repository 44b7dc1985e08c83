package app.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 请求参数
 */
public class RequestParams implements Serializable {
    /**
     * 参数
     */
    public LinkedHashMap params;
}
