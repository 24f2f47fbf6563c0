/*
 * Null-tolerant string helpers for trimming, emptiness checks, equality, truncation and
 * replacement.
 */
package cn.pelrenix.app.util;

public class StringHelper {
    /**
     * Strips whitespace, then one leading and one trailing copy of withString: trim(" ,a,b, ",
     * ",") gives "a,b".
     */
    public static String trim(String string, String withString) {
        if (string == null) {
            return null;
        } else {
            String ret = string.trim();
            if (ret.startsWith(withString)) {
                ret = ret.substring(withString.length());
            }
            if (ret.endsWith(withString)) {
                ret = ret.substring(0, ret.length() - withString.length());
            }
            return ret;
        }
    }

    public static boolean isNullOrEmpty(String value) {
        // A string of only whitespace counts as empty.
        return value == null || value.trim().equals("");
    }
    /**
     * Two nulls are equal; a null against a non-null is not.
     */
    public static boolean compareString(String value1,String value2) {
        if (value1 == null)
            return value2 == null;
        return value1.equals(value2);
    }
    /**
     * Cuts to length and appends "..." only when src is longer: ("abcdef", 3) gives "abc...",
     * while "abc" comes back as is.
     */
    public static String getStringByLength(String src,int length){
        if(src != null && src.length() > length){
            return src.substring(0,length) + "...";
        }else{
            return src;
        }

    }

    public static String getReplaceString(String src,String oldString,String newString){
        if(src == null){
            return src;
        }else if(src.contains(oldString)){
            return src.replace(oldString,newString);
        }else {
            return  src;
        }
    }
}
