// Stand-in for the Umeng update SDK: the update information of an answer. The stand-in never has an update, so it holds nothing.
package com.umeng.update;

public class UpdateResponse {
}
