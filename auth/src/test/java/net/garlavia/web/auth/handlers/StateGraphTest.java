package net.garlavia.web.auth.handlers;

import junit.framework.TestCase;

public class StateGraphTest extends TestCase {

    /**
     * Ordering a graph leaves it as it was, for a second ordering and for a graph that takes its
     * nodes.
     */
    public void testOrderedStateNodes() {
        StateGraph graph = new StateGraph();
        graph.addStateIdSequence(new String[] { "STATE_START", "STATE_REQUEST_INSERT", "STATE_INSERT_UPDATE", "STATE_ASSOCIATION", "STATE_END" });
        String ordered = "[STATE_START, STATE_REQUEST_INSERT, STATE_INSERT_UPDATE, STATE_ASSOCIATION, STATE_END]";
        assertEquals(ordered, graph.getOrderedStateNodes().toString());
        assertEquals(ordered, graph.getOrderedStateNodes().toString());
        StateGraph merged = new StateGraph();
        merged.addStateNodes(graph);
        assertEquals(ordered, merged.getOrderedStateNodes().toString());
    }
}
