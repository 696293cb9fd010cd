package cn.bmob.v3.exception;

/**
 * Part of the Bmob replacement (the SDK is not served): a failed Bmob call. The replacement never
 * fails, so none is made.
 */
public class BmobException extends Exception {
}
