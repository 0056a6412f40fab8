package cn.com.chinatelecom.account.lib.model;

/** The result code and message that every sign-in service answer carries (0: success). */
public class BaseResModel {
    /**
     * Nonzero values are failures; -8000 marks a call that got no answer.
     */
    public int result;
    public String msg;
}
