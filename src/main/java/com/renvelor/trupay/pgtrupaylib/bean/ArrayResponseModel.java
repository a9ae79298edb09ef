package com.renvelor.trupay.pgtrupaylib.bean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayResponseModel extends CommonResponse {
    public ResponseList data;

public static class ResponseList {
    /**
     * Both fields are static, so every ResponseList shares one list and one type.
     */
    public static ArrayList<Object> list;
    public static Type type;
}


}
