/*
 * The conditions are a mutable ArrayList, so the rule's equality and hash follow the list's
 * current contents.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

internal data class Rule(val id: String, val target: RuleTarget, val conditions: ArrayList<Condition>)
