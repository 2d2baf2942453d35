// Stand-in for the host app's property delegate that reads a service from the registry.
package com.yy.appbase.util

import com.yy.appbase.service.ServiceManagerProxy
import kotlin.reflect.KProperty

class ServiceManagerDelegate<T>(private val clazz: Class<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ServiceManagerProxy.getService(clazz)
}
