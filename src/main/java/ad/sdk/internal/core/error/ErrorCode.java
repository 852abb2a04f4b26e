/*
 * Builds error values that pair a numeric code with a message, through static factories that each
 * return a new instance. Codes 10001 to 10005 each have two factories: one with a fixed built-in
 * message, and an errorNNNNN variant that puts the caller's message under the same code. Callers
 * can therefore tell these errors apart by code alone.
 */
package ad.sdk.internal.core.error;

public class ErrorCode {

    /**
     * Public and non-final, so a caller can change code or message after a factory returns it.
     */
    public int code;

    public String message;

    /**
     * Takes any code and message without checking, so codes outside the factories' set can also be
     * built here.
     */
    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorCode initParamError(){
        return new ErrorCode(10000, "初始化参数异常");
    }
    public static ErrorCode unknownError(){
        return new ErrorCode(10001, "未知错误");
    }
    public static ErrorCode error10001(String message){
        return new ErrorCode(10001, message);
    }

    public static ErrorCode networkError(){
        return new ErrorCode(10002, "网络错误");
    }

    public static ErrorCode error10002(String message){
        return new ErrorCode(10002, message);
    }

    /**
     * Material-load failures use 10004, while noAd below uses 10003, so the order of the factories
     * does not follow the order of the codes.
     */
    public static ErrorCode materialLoadError(){
        return new ErrorCode(10004, "素材加载错误");
    }

    public static ErrorCode noAd(){
        return new ErrorCode(10003, "没有广告");
    }

    public static ErrorCode error10003(String message){
        return new ErrorCode(10003, message);
    }

    public static ErrorCode internalError(){
        return new ErrorCode(10005, "内部错误");
    }

    public static ErrorCode error10004(String message){
        return new ErrorCode(10004, message);
    }

    public static ErrorCode error10005(String message){
        return new ErrorCode(10005, message);
    }

    public static ErrorCode containerNull(){
        return new ErrorCode(10006, "容器为空");
    }

    public static ErrorCode contextNull(){
        return new ErrorCode(10007, "Context为空");
    }

    public static ErrorCode adExpired(){
        return new ErrorCode(10008, "广告过期，请重新请求");
    }

    public static ErrorCode renderFailed(){
        return new ErrorCode(10009, "渲染失败");
    }

    public static ErrorCode configError(){
        return new ErrorCode(10011, "配置错误，请升级SDK");
    }

    /**
     * Activity为空，或者已关闭
     */
    public static ErrorCode activityDestroyed() {
        return new ErrorCode(10012, "Activity为空或已destroyed");
    }
}
