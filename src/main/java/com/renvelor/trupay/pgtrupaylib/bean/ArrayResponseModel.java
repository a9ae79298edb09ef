package com.renvelor.trupay.pgtrupaylib.bean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayResponseModel extends CommonResponse {
    public ResponseList data;

public static class ResponseList {
    /**
     * Each response has its own list; the type is static, so every ResponseList shares one.
     */
    public ArrayList<Object> list;
    public static Type type;
}


}
