// Stand-in for Umeng's share and sign-in service: "a_2" is the obfuscated name under which part of
// the code names SocializeException (which extends it). The stand-in raises none.
package com.umeng.socialize.a;

public class a_2 extends RuntimeException {
}
