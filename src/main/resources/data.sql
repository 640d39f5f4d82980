-- First users: the administrator (id 0, sign-in ADMIN / admin) and a normal user (USUARIO / usuario).
-- Logons in upper case; passwords as JSecurity.encrypt gives them.
INSERT INTO USUARIOS (USUARIO_ID, USU_LOGON, USU_SENHA) VALUES (0, 'ADMIN', 'z2tRTYHGxUGn2CY0ZkoBCQ==');
INSERT INTO USUARIOS (USUARIO_ID, USU_LOGON, USU_SENHA) VALUES (1, 'USUARIO', '9IPv8ov1YmXqeAY+ZMAvNw==');
COMMIT;
