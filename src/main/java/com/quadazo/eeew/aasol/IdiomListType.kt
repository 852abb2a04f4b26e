package com.quadazo.eeew.aasol

import com.app.redpacket.IdiomItem
import com.beizi.fusion.model.JsonResolver

/**
 * Supplies the full MutableList<IdiomItem> type Gson needs to restore saved items.
 */
class IdiomListType : JsonResolver.TypeToken<MutableList<IdiomItem>>()
