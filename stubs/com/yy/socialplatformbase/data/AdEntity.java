// Stand-in for the host app's loaded ad.
package com.yy.socialplatformbase.data;

public class AdEntity {
}
