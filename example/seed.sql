-- Seed of the example application, loaded after db/setup. The user admin (password admin, stored
-- as the MD5 hex digest the login handler compares) holds the role manager through a permission in
-- any subject's scope; the group staff holds the role editor.
INSERT INTO auth.role (id, display) VALUES ('guest', 'Guest'), ('manager', 'Manager'), ('editor', 'Editor');
INSERT INTO auth.privilege (id, version, role, resource, element, modifier) VALUES
	(1, 0, 'manager', '*', '*', 7),
	(2, 0, 'editor', 'net.garlavia.web.registry.Person', '*', 1),
	(3, 0, 'manager', 'net.garlavia.web.auth.Permission', 'subject', 2);
INSERT INTO auth.scope (id, version, key, type) VALUES (1, 0, '*', 'net.garlavia.web.auth.Subject');
INSERT INTO auth.user (id, version, display, username, password, status) VALUES
	(1, 0, 'Administrator', 'admin', '21232f297a57a5a743894a0e4a801fc3', 69);
INSERT INTO auth.group (id, version, display) VALUES (2, 0, 'staff');
INSERT INTO auth.group_user ("user", "group") VALUES (1, 2);
INSERT INTO auth.permission (id, version, subject, role, scope) VALUES
	(1, 0, 1, 'manager', 1),
	(2, 0, 2, 'editor', 1);

INSERT INTO registry.entry (id, version, type, display, firstname, lastname, gender, privacy) VALUES
	(1, 0, 'P', 'Rossi Giovanni', 'Giovanni', 'Rossi', 77, false),
	(2, 0, 'P', 'Bianchi Maria', 'Maria', 'Bianchi', 70, false);
INSERT INTO registry.entry (id, version, type, display, id_code) VALUES (3, 0, 'C', 'Acme', 'IT01');
INSERT INTO registry.entry (id, version, type, display) VALUES (4, 0, 'L', 'Friends');
INSERT INTO registry.address (id, version, type, entity, street, civic, zip_code, city, country) VALUES
	(11, 0, 'M', 1, 'Via Roma', '3', '20100', 'Milano', 'it');
INSERT INTO registry.address (id, version, type, entity, email) VALUES (12, 0, 'E', 2, 'maria@bianchi.example');
INSERT INTO registry.list_entry (list, entry) VALUES (4, 1), (4, 2);
