package net.garlavia.web.auth;
