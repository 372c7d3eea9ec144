// Stand-in for Umeng's share and sign-in service: a failed sign-in or share. The stand-in raises
// none.
package com.umeng.socialize.exception;

public class SocializeException extends com.umeng.socialize.a.a_2 {
}
