// Stand-in for the unserved citypickerview library: only the members this app calls.
package com.lljjcoder.bean;

public class ProvinceBean {

    private String name;

    public String getName() {
        return name;
    }
}
