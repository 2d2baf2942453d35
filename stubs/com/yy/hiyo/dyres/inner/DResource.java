// Stand-in for the host app's key of a dynamically downloaded resource.
package com.yy.hiyo.dyres.inner;

public class DResource {
    public final String name;

    public DResource(String name) {
        this.name = name;
    }
}
