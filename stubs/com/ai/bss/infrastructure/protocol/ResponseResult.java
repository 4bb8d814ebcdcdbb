/*
 * Stand-in for the framework's ResponseResult, which no registry serves: the JSON envelope of
 * every response, with a success flag, a message, the data and, for pages, the total row count.
 */
package com.ai.bss.infrastructure.protocol;

public class ResponseResult<T> {

    private boolean success;
    private String message;
    private T data;
    private Long total;

    public static <T> ResponseResult<T> sucess() {
        return sucess(null);
    }

    public static <T> ResponseResult<T> sucess(T data) {
        ResponseResult<T> result = new ResponseResult<>();
        result.success = true;
        result.message = "success";
        result.data = data;
        return result;
    }

    public static <T> ResponseResult<T> sucess(long total, T data) {
        ResponseResult<T> result = sucess(data);
        result.total = total;
        return result;
    }

    public static <T> ResponseResult<T> error(String message) {
        ResponseResult<T> result = new ResponseResult<>();
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
