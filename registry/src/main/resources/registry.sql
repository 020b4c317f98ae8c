-- The registry: entries (persons, corporations and lists, told apart by "type"), their addresses,
-- list members, relationships and de-duplication codes. Safe to run again.
DROP SCHEMA IF EXISTS registry CASCADE;
CREATE SCHEMA registry;
-- Ids given by Hibernate start past those of the test data.
CREATE SEQUENCE registry.id_sequence START 1000;
CREATE TABLE registry.deduplication_code (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL,
	firstname VARCHAR(255),
	lastname VARCHAR(255),
	length INTEGER,
	street VARCHAR(255),
	city VARCHAR(255),
	zip_code VARCHAR(255),
	civic VARCHAR(255)
);
-- residence and legal_situs name addresses without a foreign key: addresses name their entry,
-- and a cycle would keep DBUnit from ordering the tables.
CREATE TABLE registry.entry (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL,
	type CHAR(1) NOT NULL,
	display VARCHAR(255),
	item BIGINT REFERENCES registry.deduplication_code,
	firstname VARCHAR(255),
	lastname VARCHAR(255),
	gender INTEGER,
	birthdate DATE,
	birth_city VARCHAR(255),
	birth_state VARCHAR(255),
	birth_country VARCHAR(8),
	residence BIGINT,
	id_code VARCHAR(255),
	privacy BOOLEAN,
	legal_situs BIGINT
);
CREATE TABLE registry.address (
	id BIGINT PRIMARY KEY,
	version BIGINT NOT NULL,
	type CHAR(1) NOT NULL,
	entity BIGINT REFERENCES registry.entry ON DELETE CASCADE,
	street VARCHAR(255),
	civic VARCHAR(255),
	at VARCHAR(255),
	hamlet VARCHAR(255),
	zip_code VARCHAR(255),
	city VARCHAR(255),
	state VARCHAR(255),
	country VARCHAR(8),
	number VARCHAR(255),
	phone_type INTEGER,
	location BIGINT,
	url VARCHAR(1024),
	uid VARCHAR(255),
	protocol INTEGER,
	email VARCHAR(255)
);
CREATE TABLE registry.list_entry (
	list BIGINT NOT NULL REFERENCES registry.entry ON DELETE CASCADE,
	entry BIGINT NOT NULL REFERENCES registry.entry ON DELETE CASCADE,
	PRIMARY KEY (list, entry)
);
CREATE TABLE registry.relationship (
	entity BIGINT NOT NULL REFERENCES registry.entry ON DELETE CASCADE,
	target BIGINT REFERENCES registry.entry ON DELETE CASCADE,
	name VARCHAR(255) NOT NULL
);
