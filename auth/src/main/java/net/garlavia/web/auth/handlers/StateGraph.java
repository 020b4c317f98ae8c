/*
 * Merges the state sequences of registration handlers into one graph and orders it. Each node
 * records the states that directly precede it in any sequence, nodes with the same id merge their
 * predecessors, and getOrderedStateNodes repeatedly takes a node with no remaining predecessors.
 * For example, sequences [A, B, C] and [A, D, C] give C the predecessors B and D, and an order
 * that starts with A and ends with C.
 */
package net.garlavia.web.auth.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.garlavia.web.auth.RegistrationHandler;

/**
 * Handles registration state nodes
 *
 */
class StateGraph {

    /**
     * State nodes keyed by their ID.
     */
    HashMap nodes = new HashMap();

    /**
     * Constructs uninitialized state graph
     */
    public StateGraph () {
        super();
    }

    public StateGraph (AbstractRegistrationHandler handler) {
        this();
        addStateIdSequence(handler.getStates());
    }
    
    /**
     * Instance used to insert a full <code>Collection</code> of <code>RegistrationHandler</code>;
     */
    public StateGraph (Collection handlers) {
        this();
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            RegistrationHandler h = (RegistrationHandler) it.next();
            // Each element must be a RegistrationHandler, or the cast throws ClassCastException.
            addStateIdSequence(h.getStates());
        }
    }

    public void addStateIdSequence(List stateIds) {
        LinkedList list = new LinkedList();
        for (Iterator it = stateIds.iterator(); it.hasNext();) {
            String stateId = (String) it.next();
            StateNode n = new StateNode(stateId);
            // Each node gets only the node before it as predecessor; the first gets none.
            if (list.size() > 0) {
                n.addInNode((StateNode) list.getLast()); 
            }
            list.addLast(n);
        }
        addStateNodes(list);
    }
    
    public void addStateIdSequence(String[] stateIds) {
        addStateIdSequence(Arrays.asList(stateIds));
    }
    
    public void addStateNodes(StateGraph sg) {
        // Node objects from the other graph that are new here are stored as they are, so both
        // graphs then share them.
        addStateNodes(sg.getOrderedStateNodes());
    }
    
    public void addStateNode(StateNode n) {
        // A repeated id keeps the stored node and adds the new node's predecessors to it.
        if (nodes.containsKey(n.getId())) {
            StateNode tmp = (StateNode) nodes.get(n.getId());
            tmp.addInNode(n.getInNodes());
            nodes.put(tmp.getId(), tmp);
        } else {
            nodes.put(n.getId(), n);
        }
    }
    
    protected void addStateNodes(List nodes) {
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            StateNode n = (StateNode) it.next();
            addStateNode(n);
        }
    }
    
    /**
     * Sorts copies of the nodes, so that the sort leaves the in-nodes of this graph's own nodes,
     * which the returned list holds, as they are.
     */
    public List getOrderedStateNodes() {
        Collection list = new ArrayList();
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            StateNode n = (StateNode) it.next();
            list.add(new StateNode(n.getId(), n.getInNodes()));
        }
        List ordered = selectNode(list);
        for (int i = 0; i < ordered.size(); i++) {
            // Swaps each copy for this graph's node of the same id.
            ordered.set(i, nodes.get(((StateNode) ordered.get(i)).getId()));
        }
        return ordered;
    }

    
    protected List selectNode(Collection list) {
        ArrayList sortedList = new ArrayList();
        if (list.size() > 0) {
            StateNode next = null;
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                next = (StateNode) it.next();
                // Ties go to the first such node in the collection's iteration order; if none has
                // zero predecessors, the loop ends on the last node and that one is taken.
                if (next.inNodesSize() == 0) {
                    break;
                }
            }
            sortedList.add(next);
            for (Iterator it = list.iterator(); it.hasNext();) {
                StateNode stateNode = (StateNode) it.next();
                // Removes the chosen node from every remaining predecessor set, which is why
                // callers pass copies; equality by id makes this match across sequences.
                stateNode.removeInNode(next);
            }
            list.remove(next);
            // Recurses once per node, so the depth equals the node count.
            sortedList.addAll(selectNode(list));
            return sortedList;
        }
        return sortedList;
    }
}
