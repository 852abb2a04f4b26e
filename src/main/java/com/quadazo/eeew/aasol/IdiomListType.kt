/*
 * Captures the generic list type so Gson can deserialize IdiomItem lists.
 */
package com.quadazo.eeew.aasol

import com.app.redpacket.IdiomItem
import com.google.gson.reflect.TypeToken

class IdiomListType : TypeToken<MutableList<IdiomItem>>()
