package cn.bmob.v3;

/**
 * Part of the Bmob replacement (the SDK is not served): the base of the app's cloud records. The
 * app calls none of its members.
 */
public class BmobObject {
}
