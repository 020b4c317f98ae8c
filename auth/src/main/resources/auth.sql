-- The auth schema: users and groups (the subjects, a table each), their properties and group
-- memberships, roles with their privileges, scopes, and the permissions granting a role to a
-- subject within a scope. Safe to run again: the schema is dropped and created anew.
DROP SCHEMA IF EXISTS auth CASCADE;
CREATE SCHEMA auth;

-- one sequence gives the numeric ids of every table; data sets use ids below its start
CREATE SEQUENCE auth.id_seq START 1000;

CREATE TABLE auth.user (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL DEFAULT 0,
	display VARCHAR(255),
	username VARCHAR(255) UNIQUE,
	password VARCHAR(255),
	status INTEGER,
	security_token VARCHAR(255),
	created TIMESTAMP,
	last_access TIMESTAMP
);

CREATE TABLE auth.group (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL DEFAULT 0,
	display VARCHAR(255)
);

CREATE TABLE auth.group_user (
	"user" BIGINT REFERENCES auth.user,
	"group" BIGINT REFERENCES auth.group,
	PRIMARY KEY ("user", "group")
);

-- properties of users and groups
CREATE TABLE auth.property (
	subject BIGINT,
	name VARCHAR(255),
	value VARCHAR(4000),
	PRIMARY KEY (subject, name)
);

CREATE TABLE auth.role (
	id VARCHAR(64) PRIMARY KEY,
	display VARCHAR(255)
);

CREATE TABLE auth.privilege (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL DEFAULT 0,
	role VARCHAR(64) REFERENCES auth.role,
	resource VARCHAR(255),
	element VARCHAR(255),
	modifier SMALLINT,
	handler VARCHAR(64)
);

-- type is a scope type id of the Domain's configuration
CREATE TABLE auth.scope (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL DEFAULT 0,
	key VARCHAR(255),
	type VARCHAR(255)
);

-- subject is a user or a group
CREATE TABLE auth.permission (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL DEFAULT 0,
	subject BIGINT,
	role VARCHAR(64) REFERENCES auth.role,
	scope BIGINT REFERENCES auth.scope
);
