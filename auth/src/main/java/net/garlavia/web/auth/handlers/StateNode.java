/*
 * State in the registration graph, identified by its id alone, with the set of states that
 * directly precede it.
 */
package net.garlavia.web.auth.handlers;

import java.util.HashSet;
import java.util.List;

class StateNode {

    protected HashSet ins = new HashSet();
    
    protected final String id;

    public StateNode(String id) {
        this.id = id;
    }
    
    public StateNode(String id, HashSet ins) {
        this(id);
        this.ins.addAll(ins);
    }

    
    public String getId() {
        return id;
    }
    
    /**
     * Equality and hash use only the id, so nodes from different sequences with the same id match
     * in sets, maps and indexOf.
     */
    public boolean equals(Object obj) {
        if (obj instanceof StateNode) {
            StateNode another = (StateNode) obj;
            return this.getId().equals(another.getId());
        }
        return false;
    }
    
    public int hashCode() {
        return this.getId().hashCode();
    }
    
    public void addInNode(StateNode sn) {
        ins.add(sn);
        
    }
    
    public void removeInNode(StateNode sn) {
        ins.remove(sn);
    }
    
    public void addInNode(HashSet sns) {
        ins.addAll(sns);
    }

    public void removeInNode(List sns) {
        ins.removeAll(sns);
    }
    
    /**
     * Returns a shallow copy, so changing it leaves this node's predecessors as they are.
     */
    public HashSet getInNodes() {
        return (HashSet) ins.clone();
    }
    
    public int inNodesSize() {
        return ins.size();
    }
    public String toString() {
        return getId();
    }
}
