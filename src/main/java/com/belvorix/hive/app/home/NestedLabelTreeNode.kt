/*
 * Builds a tree of labels keyed by value, where each node keeps its children, a link to its parent
 * and an expansion flag. addChild merges duplicate values so that repeated paths share one node.
 * toString prints the whole subtree: a root with children a and b gives root {[a, b] }.
 */
package com.belvorix.hive.app.home

import com.belvorix.hive.core.uimodel.Job

class NestedLabelTreeNode(val value: String) {
    var dataClasses: Job.DataClasses? = null
    var isExpanded: Boolean = false
    var parent: NestedLabelTreeNode? = null
    private val children: MutableList<NestedLabelTreeNode>

    /**
     * The node's value under the name the label presenters read it by.
     */
    val label: String
        get() = value

    init {
        this.children = ArrayList()
    }

    /**
     * When a child with the same value already exists, that child is returned and the passed node
     * is dropped with its parent left unset. The returned node is always the one that is actually
     * in the tree.
     */
    fun addChild(nestedLabelNode: NestedLabelTreeNode): NestedLabelTreeNode {
        for (childNode in this.children) {
            if (childNode.value == nestedLabelNode.value)
                return childNode
        }
        this.children.add(nestedLabelNode)
        nestedLabelNode.parent = this
        return nestedLabelNode
    }

    /**
     * Works on temp, not on this node: it creates temp's child list when missing, and returns the
     * child already there when one has the same id.
     */
    fun addNestedItem(nestedLabelNode: ItemNode, temp: ItemNode): ItemNode {
        if (temp.children == null) {
            temp.addChildren(ArrayList())
        }
        for (item in temp.children) {
            val ch = item as ItemNode
            if (nestedLabelNode.id == ch.id)
                return ch
        }
        temp.children.add(nestedLabelNode)
        return nestedLabelNode
    }

    fun expand() {
        isExpanded = true
    }

    override


    /**
     * Only value decides equality, and only for the exact class NestedLabelTreeNode.
     */
    fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != NestedLabelTreeNode::class.java)
            return false
        val node = other as NestedLabelTreeNode
        return this.value == node.value
    }

    override fun hashCode(): Int {
        var result = if (dataClasses != null) dataClasses!!.hashCode() else 0
        result = 31 * result + java.lang.Boolean.valueOf(isExpanded).hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + if (parent != null) parent!!.value.hashCode() else 0
        result = 31 * result + children.map { it.value }.hashCode()
        return result
    }

    override fun toString(): String {
        var s = value
        if (children.isNotEmpty()) {
            s += " {" + children.map { it.toString() } + " }"
        }
        return s
    }
}
