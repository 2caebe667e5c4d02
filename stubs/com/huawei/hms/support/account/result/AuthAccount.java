// Stand-in for HMS account: a signed-in HMS account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
}
